import UnityInstances


class DigitalInput_Template(UnityInstances.InstanceTemplate):
    pass
