# DigitalInput objects of the CODESYS instances file.
from CodesysInstances import InstancesTemplate

class DigitalInput_Template(InstancesTemplate):
    pass
