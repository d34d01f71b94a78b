# ProcessControlObject objects of the CODESYS instances file.
from CodesysInstances import InstancesTemplate

class ProcessControlObject_Template(InstancesTemplate):
    pass
