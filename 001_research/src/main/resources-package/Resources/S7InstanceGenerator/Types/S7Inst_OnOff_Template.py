from S7InstTypes import InstanceDataBlocks


class OnOff_Template(InstanceDataBlocks):
    pass
